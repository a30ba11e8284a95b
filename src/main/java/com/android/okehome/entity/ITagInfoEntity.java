/*
 * Declares accessors for a tag entity whose accessor names use upper case with underscores; the
 * parent id is Object.
 */
package com.android.okehome.entity;

public interface ITagInfoEntity {

    int getID();

    void setID(int ID);

    Object getCOMPANY_ID();

    void setCOMPANY_ID(Object COMPANY_ID);

    int getLEVEL();

    void setLEVEL(int LEVEL);

    /**
     * Create and update times are longs, unlike the String or Object times in the other entity
     * interfaces.
     */
    long getCREATE_TIME();

    void setCREATE_TIME(long CREATE_TIME);

    int getIS_TAG();

    void setIS_TAG(int IS_TAG);

    Object getPARENT_ID();

    void setPARENT_ID(Object PARENT_ID);

    int getVERSION();

    void setVERSION(int VERSION);

    long getUPDATE_TIME();

    void setUPDATE_TIME(long UPDATE_TIME);

    String getNAME();

    void setNAME(String NAME);

    int getDEL();

    void setDEL(int DEL);
}
