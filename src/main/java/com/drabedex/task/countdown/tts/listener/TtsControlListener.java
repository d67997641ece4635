package com.drabedex.task.countdown.tts.listener;

import com.drabedex.task.countdown.speech.TtsEngine;

/**
 * Слушатель событий получения данных TTS
 */
public interface TtsControlListener
{
    /**
     * Вызывается при успешном получении данных TTS
     *
     * @param voice  данные TTS
     */
    void onVoicesAvailable(TtsEngine voice);

    /**
     * Вызывается по завершении работы с данными TTS.
     */
    void onFinished();

    /**
     * Вызывается при успешном выборе TTS движка.
     *
     * @param voice  движок TTS
     */
    void onVoiceSelected(TtsEngine voice);

    /**
     * Вызывается, если не удалось инициализировать TTS движок.
     */
    void onNoEngine();

    /**
     * Вызывается в случае, если у TTS движка не удалось получить языковые данные.
     */
    void onNoVoices();
}
