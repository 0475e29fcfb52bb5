/*
 * Subtype of ClassNamesProvider that declares no methods of its own.
 */
package com.mivorio.dev700274.app744158;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
