package com.smartfoxserver.v2.exceptions;

/** SmartFox client stand-in: an error in an event listener. */
public class SFSException extends Exception {
}
