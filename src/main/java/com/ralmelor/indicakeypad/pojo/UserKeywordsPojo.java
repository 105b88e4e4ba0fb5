/*
 * Mutable holder for one user keyword entry, with the same fields as KeywordsPojo behind a user_
 * prefix plus a user_time string. Its accessors share KeywordsPojo's names, so the same calls read
 * either type, though no common interface links them. Fields come either from the seven-argument
 * constructor or from the empty constructor followed by setters.
 */
package com.ralmelor.indicakeypad.pojo;

public class UserKeywordsPojo
{
    /**
     * Set only through setTableID; both constructors leave it 0, and nothing here reads it back.
     */
    int user_table_id;
    String user_keyword_id;
    String user_language;
    String user_keyword;
    String user_root_keyword;
    String user_priority;
    String user_section;
    /**
     * Stored as a String, so any ordering by it compares character by character rather than as a
     * number.
     */
    String user_time;

    /**
     * Leaves all strings null and user_table_id 0.
     */
    public UserKeywordsPojo()
    {

    }

    /**
     * Argument order follows KeywordsPojo's constructor with time appended last, after section.
     */
    public UserKeywordsPojo(String user_keyword_id, String user_language, String user_keyword, String user_root_keyword, String user_priority, String user_section, String user_time)
    {
        this.user_keyword_id = user_keyword_id;
        this.user_language = user_language;
        this.user_keyword = user_keyword;
        this.user_root_keyword = user_root_keyword;
        this.user_priority = user_priority;
        this.user_section = user_section;
        this.user_time = user_time;
    }

    public void setTableID(int id)
    {
        this.user_table_id = id;
    }

    public String getKeywordId()
    {
        return user_keyword_id;
    }

    public void setKeywordId(String keywrd_id)
    {
        this.user_keyword_id = keywrd_id;
    }

    public String getLanguage()
    {
        return user_language;
    }

    public void setLanguage(String lang)
    {
        this.user_language = lang;
    }

    public String getKeyword()
    {
        return user_keyword;
    }

    public void setKeyword(String keywrd)
    {
        this.user_keyword = keywrd;
    }

    public String getRootKeyword()
    {
        return user_root_keyword;
    }

    public void setRoot_keyword(String root_keyword)
    {
        this.user_root_keyword = root_keyword;
    }

    public String getPriority()
    {
        return user_priority;
    }

    public void setPriority(String priority)
    {
        this.user_priority = priority;
    }

    public String getSection()
    {
        return user_section;
    }

    public void setSection(String sect)
    {
        this.user_section = sect;
    }

    public String getUser_time()
    {
        return user_time;
    }

    public void setUser_time(String time)
    {
        this.user_time = time;
    }
}
