// Stand-in for the Pix picker's options builder: keeps what it is given. Pix.start uses the
// request code and passes the count on to the picker.
package com.fxn.pix;

import com.fxn.utility.ImageQuality;

public class Options {
    int requestCode;
    int count = 1;
    boolean frontfacing;
    ImageQuality imageQuality;
    int screenOrientation;
    String path;

    private Options() {
    }

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    public Options setImageQuality(ImageQuality imageQuality) {
        this.imageQuality = imageQuality;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    public Options setPath(String path) {
        this.path = path;
        return this;
    }
}
