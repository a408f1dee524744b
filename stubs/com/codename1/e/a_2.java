// Stand-in for the Codename One scaling image label (obfuscated name e.a_2): a label showing an
// image.
package com.codename1.e;

public class a_2 extends com.codename1.n.u {
    public a_2(com.codename1.n.s image) {
        super(image);
    }

    @Override
    protected String describe() {
        return "ImageLabel" + (icon() != null ? " +icon" : "");
    }
}
