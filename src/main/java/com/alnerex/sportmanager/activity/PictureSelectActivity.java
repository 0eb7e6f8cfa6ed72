/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.alnerex.sportmanager.activity;

public class PictureSelectActivity {

}
