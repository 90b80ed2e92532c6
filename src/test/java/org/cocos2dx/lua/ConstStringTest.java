package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The game-type checks: the project's name picks exactly one of them, an unknown name none. */
@RunWith(RobolectricTestRunner.class)
public class ConstStringTest {

    private final String projectName = ConstString.projectName;

    @After
    public void tearDown() {
        ConstString.projectName = projectName;
    }

    private static List<Boolean> checks() {
        return Arrays.asList(ConstString.isPoker(), ConstString.isMahjong(), ConstString.isPDK(),
                ConstString.isXiongMao(), ConstString.isChess());
    }

    @Test
    public void projectNamePicksOneGameType() {
        String[] names = {"doudizhu", "mahjong", "pdk", "xiongmao", "chess"};
        for (int i = 0; i < names.length; i++) {
            ConstString.projectName = names[i];
            Boolean[] expected = {false, false, false, false, false};
            expected[i] = true;
            assertEquals(names[i], Arrays.asList(expected), checks());
        }
        for (String other : new String[]{"Mahjong", "", null}) {
            ConstString.projectName = other;
            assertEquals(String.valueOf(other), Arrays.asList(false, false, false, false, false), checks());
        }
    }
}
