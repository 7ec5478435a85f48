// Stand-in for the Audience Network SDK (not served): the common ad interface.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
