package com.ralmelor.indicakeypad;

/**
 * A source of words. Lookups report what they find through the WordCallback that Suggest
 * implements.
 */
abstract public class Dictionary {

    public enum DataType {
        UNIGRAM, BIGRAM
    }

    public interface WordCallback {
        boolean addWord(char[] word, int wordOffset, int wordLength, int frequency,
                        int dicTypeId, DataType dataType);

        boolean addWordPrediction(char[] word, int wordOffset, int wordLength, int frequency,
                                  int dicTypeId, DataType dataType);

        boolean addMOXUserSuggestion(String word, int count);

        boolean addMOXUserPrediction(String word, int count);
    }

    abstract public void getWords(WordComposer composer, WordCallback callback,
                                  int[] nextLettersFrequencies);

    /**
     * Reports the words of the MOX user dictionary; only a user dictionary has them.
     */
    public void getUserWords(WordComposer composer, WordCallback callback,
                             int[] nextLettersFrequencies) {
    }

    /**
     * Reports the words that follow previousWord; a dictionary without bigrams has none.
     */
    public void getBigrams(WordComposer composer, CharSequence previousWord,
                           WordCallback callback, int[] nextLettersFrequencies) {
    }

    abstract public boolean isValidWord(CharSequence word);

    public void close() {
    }
}
