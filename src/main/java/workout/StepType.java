/*
 * Maps integer step codes to named step kinds. The codes match the getType results shown here:
 * Break returns 1 and the exercises return 11 to 16. fromCode turns a stored code back into a
 * constant, and getStepCount gives the exercise number for codes 12 to 16.
 */
package workout;

public enum StepType {
    // a6w
    NONE(0),
    A6W_BREAK(1),
    A6W_EXERCISE_01(11),
    A6W_EXERCISE_02(12),
    A6W_EXERCISE_03(13),
    A6W_EXERCISE_04(14),
    A6W_EXERCISE_05(15),
    A6W_EXERCISE_06(16),
    A6W_NEXT_EXERCISE(17),
    A6W_END_OF_EXERCISE(18),
    A6W_NEXT_SERIES(19),
    A6W_END_OF_SERIES(20),
    A6W_NEXT_CYCLE(21),
    A6W_END_OF_CYCLE(22),
    A6W_START_OF_WORKOUT(23),
    A6W_END_OF_WORKOUT(24),

    TTS_INFORMATION(25);

    public int code;

    StepType(int code) {
        this.code = code;
    }


    /**
     * Any code without a case, such as 0, 2 to 10, or anything above 25, returns NONE. NONE
     * therefore round-trips through its code 0.
     */
    public static StepType fromCode(int code) {
        switch (code) {
            case 1:
                return A6W_BREAK;
            case 11:
                return A6W_EXERCISE_01;
            case 12:
                return A6W_EXERCISE_02;
            case 13:
                return A6W_EXERCISE_03;
            case 14:
                return A6W_EXERCISE_04;
            case 15:
                return A6W_EXERCISE_05;
            case 16:
                return A6W_EXERCISE_06;
            case 17:
                return A6W_NEXT_EXERCISE;
            case 18:
                return A6W_END_OF_EXERCISE;
            case 19:
                return A6W_NEXT_SERIES;
            case 20:
                return A6W_END_OF_SERIES;
            case 21:
                return A6W_NEXT_CYCLE;
            case 22:
                return A6W_END_OF_CYCLE;
            case 23:
                return A6W_START_OF_WORKOUT;
            case 24:
                return A6W_END_OF_WORKOUT;
            case 25:
                return TTS_INFORMATION;

        }
        return NONE;
    }

    /**
     * Codes 12 to 16 return 2 to 6; every other code, including 11 for the first exercise and 1
     * for a break, returns 1.
     */
    public final int getStepCount() {
        switch (code) {
            case 12:
                return 2;
            case 13:
                return 3;
            case 14:
                return 4;
            case 15:
                return 5;
            case 16:
                return 6;
        }
        return 1;
    }
}
