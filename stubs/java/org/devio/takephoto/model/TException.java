package org.devio.takephoto.model;

/** Stand-in for the TakePhoto library's (org.devio.takephoto) exception, declared by TakePhoto.onCrop. */
public class TException extends Exception {
}
