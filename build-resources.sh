#!/usr/bin/env bash
# Run by the build (maven-antrun-plugin, generate-sources) from the project root. Unzips the classes
# of each AAR that maven-dependency-plugin copied to target/aars/<scope>/ onto the compile or test
# classpath, then has Debian's aapt merge the app's resources with the support libraries' into
# target/resources.ap_ (assets stored uncompressed) and write R for the app and for each library.
set -euo pipefail
res=()
packages=()
for scope in compile test; do
  classes=target/classes
  [ "$scope" = test ] && classes=target/test-classes
  mkdir -p "$classes"
  for aar in target/aars/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    # The androidx AARs serve their classes alone: their resources clash with the support library's.
    if [ -d "$dir/res" ] && [[ "$aar" == */com.android.support.* ]]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -0 jpg \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F target/resources.ap_
