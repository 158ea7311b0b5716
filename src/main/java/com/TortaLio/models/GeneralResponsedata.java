package com.TortaLio.models;

import java.util.List;

/**
 * Envelope whose "data" is a list of objects.
 */
public class GeneralResponsedata extends GenericResponse<List<Data>> {
}
