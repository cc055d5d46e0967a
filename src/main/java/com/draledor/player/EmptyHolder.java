/*
 * Declares a package-private class with no fields, constructors or methods.
 */
package com.draledor.player;

class EmptyHolder {}
