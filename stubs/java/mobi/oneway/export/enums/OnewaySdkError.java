// Plain stand-in for mobi.oneway.export.enums.OnewaySdkError: the error kind handed to
// onSdkError. The stand-in only ever reports NO_AD.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    NO_AD
}
