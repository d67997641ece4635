package com.drabedex.a6w.workout;

public enum StepType {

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

	/**
	 * The codes are what getCount returns in the workout items, so changing one changes what
	 * fromCode gives back.
	 */
	public int code;

    StepType(int code) {
        this.code = code;
    }



    /**
     * Only the six exercise constants pass; NONE, the break and all transition steps give false.
     */
    public static boolean isExercise(StepType type){
        return
                type == A6W_EXERCISE_01 ||
                type == A6W_EXERCISE_02 ||
                type == A6W_EXERCISE_03 ||
                type == A6W_EXERCISE_04 ||
                type == A6W_EXERCISE_05 ||
                type == A6W_EXERCISE_06;
    }


    /**
     * Any code without a case maps to NONE, including 0, the gap from 2 to 10 and anything above
     * 25.
     */
    public static StepType fromCode(int code){
        switch (code){
            case 1: return A6W_BREAK;

            case 11: return A6W_EXERCISE_01;
            case 12: return A6W_EXERCISE_02;
            case 13: return A6W_EXERCISE_03;
            case 14: return A6W_EXERCISE_04;
            case 15: return A6W_EXERCISE_05;
            case 16: return A6W_EXERCISE_06;

            case 17: return A6W_NEXT_EXERCISE;
            case 18: return A6W_END_OF_EXERCISE;
            case 19: return A6W_NEXT_SERIES;
            case 20: return A6W_END_OF_SERIES;
            case 21: return A6W_NEXT_CYCLE;
            case 22: return A6W_END_OF_CYCLE;
            case 23: return A6W_START_OF_WORKOUT;
            case 24: return A6W_END_OF_WORKOUT;
            case 25: return TTS_INFORMATION;
        }
        return NONE;
    }

    /**
     * Codes 11 to 16 give 1 to 6, for example 14 gives 4. Every other constant also gives 1, so
     * A6W_BREAK cannot be told apart from exercise one here; check isExercise first.
     */
    public final int getExerciseNumber(){
        switch (code) {
            case 11:
                return 1;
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
