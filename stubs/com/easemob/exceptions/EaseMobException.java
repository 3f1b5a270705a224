// Stand-in for the Easemob chat SDK's EaseMobException, written for this project.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
