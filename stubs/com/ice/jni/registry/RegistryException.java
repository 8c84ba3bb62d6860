/*
 * Stand-in for the Windows registry library com.ice.jni.registry: a registry call that failed.
 */
package com.ice.jni.registry;

public class RegistryException extends Exception {
	private static final long serialVersionUID = 1L;

	public RegistryException(String message) {
		super(message);
	}
}
