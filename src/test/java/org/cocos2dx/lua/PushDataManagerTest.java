package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The push fields' store: replace decides whether a value already stored is overwritten. */
public class PushDataManagerTest {

    @Test
    public void replaceFlagDecidesWhetherAStoredValueIsOverwritten() {
        PushDataManager data = PushDataManager.getInstance();
        data.clearAllData();

        data.setMapData("YOUMENG_title", "first", false); // a new key is stored either way
        data.setMapData("YOUMENG_title", "second", false);
        assertEquals("first", data.getMapData("YOUMENG_title", ""));

        data.setMapData("YOUMENG_title", "third", true);
        assertEquals("third", data.getMapData("YOUMENG_title", ""));

        data.clearMapData("YOUMENG_title");
        assertEquals("none", data.getMapData("YOUMENG_title", "none"));
    }
}
