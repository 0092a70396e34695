/*
 * Declares a per-tag heartbeat query answered by one of four results, coded 0 to 3, where
 * COMBINED's 3 is SDK's 1 plus GLOBAL's 2.
 */
package app.heartbeat;

public interface HeartBeatInfo {
    HeartBeatResult getHeartBeatResult(String heartBeatTag);

    public enum HeartBeatResult {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        private HeartBeatResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
