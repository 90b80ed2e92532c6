// Plain stand-in for mobi.oneway.export.enums.OnewayAdCloseType: how a video ad ended; the app
// compares with COMPLETED only. Never handed out here, since no ad is ever shown.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED
}
