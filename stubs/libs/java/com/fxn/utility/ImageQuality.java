// Stand-in for the Pix picker's image quality setting: kept by Options, used for nothing.
package com.fxn.utility;

public enum ImageQuality {
    HIGH
}
