/*
 * Declares an empty User model with no fields or methods.
 */
package com.TortaLio.models;

public class User {

}
