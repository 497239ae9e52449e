/*
 * Plain record of house details held in eight public string fields, each with a getter and setter
 * that read or write the field directly. Nothing is validated or converted, so every value is null
 * until set and keeps whatever text is assigned.
 */
package cd.ddhdXinyongdai.model;

public class GetHouseInfoBeanDataInfoHouseDetail {

    /**
     * houseAge is text, not a number, so callers must parse it before comparing or computing with
     * it.
     */
    public String houseAge;
    public String houseCertificatePledge;
    public String houseLocation;
    public String hasMortgage;
    public String type;
    /**
     * The field and its accessors are spelled pirce; code that binds by name must use that
     * spelling.
     */
    public String pirce;
    public String status;
    public String obligeer;

    public String getObligeer() {
        return obligeer;
    }

    public void setObligeer(String obligeer) {
        this.obligeer = obligeer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHouseAge() {
        return houseAge;
    }

    public void setHouseAge(String houseAge) {
        this.houseAge = houseAge;
    }

    public String getHouseCertificatePledge() {
        return houseCertificatePledge;
    }

    public void setHouseCertificatePledge(String houseCertificatePledge) {
        this.houseCertificatePledge = houseCertificatePledge;
    }

    public String getHouseLocation() {
        return houseLocation;
    }

    public void setHouseLocation(String houseLocation) {
        this.houseLocation = houseLocation;
    }

    public String getHasMortgage() {
        return hasMortgage;
    }

    public void setHasMortgage(String hasMortgage) {
        this.hasMortgage = hasMortgage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPirce() {
        return pirce;
    }

    public void setPirce(String pirce) {
        this.pirce = pirce;
    }
}
