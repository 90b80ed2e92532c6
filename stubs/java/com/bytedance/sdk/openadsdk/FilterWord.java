// Plain stand-in for com.bytedance.sdk.openadsdk.FilterWord: a dislike reason with optional
// second-level reasons. No ad is ever loaded here, so none is handed out by the stand-in itself.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

public class FilterWord {
    private String name;
    private final List<FilterWord> options = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
