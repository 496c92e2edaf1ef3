// Stand-in for Vitamio's LibsChecker: playing goes through Android's own player, which needs no
// native libraries, so the check always passes.
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
