/*
 * Empty package-private class with no fields or methods.
 */
package com.dradano.view.list;

class Placeholder {
}
