// Stand-in for GameAnalytics' resource flow type.
package com.gameanalytics.sdk;

public enum GAResourceFlowType {
    Source,
    Sink
}
