/*
 * Mirrors the nested shape of a text recognition answer so it can be filled from JSON: data holds
 * a list of words_result entries, each with one recognised line in words.
 */
package com.syvolin.locr.OCR;

import java.util.List;

/**
 * Text recognition answer: data holding the recognised lines (words_result).
 */
public class BaiDuOCRTextBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WordsResultBean> words_result;

        public List<WordsResultBean> getWords_result() {
            return words_result;
        }

        public static class WordsResultBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
