// Stand-in for the photo editor SDK's error of a renderer that fails to start.
package com.aviary.android.feather.headless;

public class AviaryInitializationException extends Exception {
	private static final long serialVersionUID = 1L;
}
