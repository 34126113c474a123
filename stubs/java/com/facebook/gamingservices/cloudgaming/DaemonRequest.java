// Stand-in for the cloud-games daemon request: the callback through which its answers arrive.
package com.facebook.gamingservices.cloudgaming;

import com.facebook.GraphResponse;

public final class DaemonRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
