/*
 * Mutable holder for one keyword entry: string id, language, keyword text, root keyword, priority
 * and section, plus an int table id. Either the six-argument constructor fills the strings at
 * once, or the empty constructor is used and each field is filled through its setter.
 */
package com.ralmelor.indicakeypad.pojo;

public class KeywordsPojo
{
    /**
     * Written only by setTableID; both constructors leave it 0, and no getter here reads it.
     */
    int table_id;
    String keyword_id;
    String language;
    String keyword;
    String root_keyword;
    /**
     * Kept as text, so ordering by this value as-is compares characters: "10" sorts before "9".
     */
    String priority;
    String section;

    /**
     * Leaves every string null and table_id 0 until the setters run.
     */
    public KeywordsPojo()
    {

    }

    public KeywordsPojo(String keyword_id, String language, String keyword, String root_keyword, String priority, String section)
    {
        this.keyword_id = keyword_id;
        this.language = language;
        this.keyword = keyword;
        this.root_keyword = root_keyword;
        this.priority = priority;
        this.section = section;
    }

    public void setTableID(int id)
    {
        this.table_id = id;
    }

    public String getKeywordId()
    {
        return keyword_id;
    }

    public void setKeywordId(String keywrd_id)
    {
        this.keyword_id = keywrd_id;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String lang)
    {
        this.language = lang;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public void setKeyword(String keywrd)
    {
        this.keyword = keywrd;
    }

    public String getRootKeyword()
    {
        return root_keyword;
    }

    public void setRoot_keyword(String root_keyword)
    {
        this.root_keyword = root_keyword;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public String getSection()
    {
        return section;
    }

    public void setSection(String sect)
    {
        this.section = sect;
    }

}
