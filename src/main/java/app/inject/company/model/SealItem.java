package app.inject.company.model;

/**
 * One row of a pick list: a project (id and name) or a seal (id and name).
 */
public class SealItem {

    public String projectId;

    public String projectName;

    public String sealId;

    public String sealName;

    public String getProjectId() { return projectId; }

    public void setProjectId(String projectId) { this.projectId = projectId; }

    public String getProjectName() { return projectName; }

    public void setProjectName(String projectName) { this.projectName = projectName; }

    public String getSealId() { return sealId; }

    public void setSealId(String sealId) { this.sealId = sealId; }

    public String getSealName() { return sealName; }

    public void setSealName(String sealName) { this.sealName = sealName; }

}
