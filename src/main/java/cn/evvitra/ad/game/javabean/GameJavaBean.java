package cn.evvitra.ad.game.javabean;

import java.util.List;

/**
 * What the game-over dialog (GameResultDialog) shows: a title, the texts of its three buttons and
 * up to six result lines.
 */
public class GameJavaBean {
    private String title;
    private String back;
    private String next;
    private String reward;
    private List<InfoBean> info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One result line, shown as "name:result".
     */
    public static class InfoBean {
        private String name;
        private String result;
        private int sort;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
