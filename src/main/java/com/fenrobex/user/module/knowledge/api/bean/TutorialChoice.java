/*
 * Holds one answer option of a question: its text, whether the user selected it, its correctness
 * flag and its order number. isCorrectAnswer turns the int flag into a boolean by comparing it
 * with CORRECT. clone copies each field, and since those are a String and primitives, changing the
 * copy's flags leaves the original untouched.
 */
package com.fenrobex.user.module.knowledge.api.bean;

public class TutorialChoice implements Cloneable {

    private static final int CORRECT = 1;//试题答案,0-错1-对

    private String optionName;//完课试题选项名称
    private boolean isSelected;//完课试题选项是否选中
    private int isCorrect;//试题答案,0-错1-对
    private int optionNum;//选项顺序数

    public TutorialChoice() {

    }

    public TutorialChoice(String optionName, boolean isSelected, int isCorrect, int optionNum) {
        this.optionName = optionName;
        this.isSelected = isSelected;
        this.isCorrect = isCorrect;
        this.optionNum = optionNum;
    }

    /**
     * This constructor leaves isSelected at its default false, so the option starts unselected.
     */
    public TutorialChoice(String optionName, int isCorrect, int optionNum) {
        this.optionName = optionName;
        this.isCorrect = isCorrect;
        this.optionNum = optionNum;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    /**
     * Despite the is prefix, this returns the raw int flag. isCorrectAnswer gives the boolean: a
     * stored 1 gives true, while 0 or any other number gives false.
     */
    public int isCorrect() {
        return isCorrect;
    }

    public void setCorrect(int correct) {
        isCorrect = correct;
    }

    public boolean isCorrectAnswer() {
        return isCorrect == CORRECT;
    }

    @Override
    public String toString() {
        // isCorrect is not printed, so this text does not reveal which option is correct.
        return "TutorialChoice{" +
                "optionName='" + optionName + '\'' +
                ", isSelected=" + isSelected +
                ", optionNum=" + optionNum +
                '}';
    }

    @Override
    public TutorialChoice clone() {
        TutorialChoice choice = null;
        try {
            choice = (TutorialChoice) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
        return choice;
    }
}
