package app.heartbeat;

public interface HeartBeatInfo {
    HeartBeatResult getHeartBeatResult(String str);

    /**
     * The numbers are fixed: COMBINED (3) equals SDK (1) plus GLOBAL (2).
     */
    public enum HeartBeatResult {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        private HeartBeatResult(int i) {
            this.value = i;
        }

        public int getValue() {
            return this.value;
        }
    }
}
