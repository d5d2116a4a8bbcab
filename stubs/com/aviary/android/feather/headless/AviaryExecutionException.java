// Stand-in for the photo editor SDK's error of a failed load, render or save.
package com.aviary.android.feather.headless;

public class AviaryExecutionException extends Exception {
	private static final long serialVersionUID = 1L;

	public AviaryExecutionException(String message) {
		super(message);
	}
}
