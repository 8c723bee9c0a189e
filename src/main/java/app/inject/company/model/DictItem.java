package app.inject.company.model;

import java.io.Serializable;

/**
 * One dictionary entry: a label to show and the value sent to the server.
 */
public class DictItem implements Serializable {

    public String dictLabel;

    public String dictValue;

    public String getDictLabel() { return dictLabel; }

    public void setDictLabel(String dictLabel) { this.dictLabel = dictLabel; }

    public String getDictValue() { return dictValue; }

    public void setDictValue(String dictValue) { this.dictValue = dictValue; }

}
