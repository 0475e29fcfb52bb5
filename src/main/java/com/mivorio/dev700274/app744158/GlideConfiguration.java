package com.mivorio.dev700274.app744158;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
  @Override
  public void a(GlideBuilder builder) {
    // Decodes images at full 32-bit colour instead of the smaller default format.
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
