/*
 * Payload holding a single string, selectedProgramId, that plain accessors read and write
 * directly.
 */
package cd.ddhdXinyongdai.model;

public class ChooseWaysData {

    public String selectedProgramId;

    public String getSelectedProgramId() {
        return selectedProgramId;
    }

    public void setSelectedProgramId(String selectedProgramId) {
        this.selectedProgramId = selectedProgramId;
    }
}
