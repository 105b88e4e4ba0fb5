/*
 * Receives either a translated text paired with its source text, or an error code and message.
 */
package com.ralmelor.indicakeypad.interfaces;

public interface CallbackInterface
{
    public void postTranslation(String translatedText, String originalText);

    public void OnError(int errorCode, String errorMessage);
}
