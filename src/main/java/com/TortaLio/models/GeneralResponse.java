package com.TortaLio.models;

/**
 * Envelope whose "data" is one object.
 */
public class GeneralResponse extends GenericResponse<Data> {
}
