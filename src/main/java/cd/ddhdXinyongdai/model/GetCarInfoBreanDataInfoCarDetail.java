/*
 * Plain mutable record of car details, all kept as strings, each with a getter and setter that
 * read or write the public field directly. No value is parsed, checked or defaulted, so every
 * field is null until set and keeps whatever text it is given. Because the fields are public,
 * callers can also skip the accessors, and both routes touch the same storage.
 */
package cd.ddhdXinyongdai.model;

public class GetCarInfoBreanDataInfoCarDetail {

    /**
     * Held as text, not a number; any arithmetic needs the caller to parse it first and handle a
     * null or non-numeric value.
     */
    public String price;
    public String brand;
    public String coty;
    public String carUseType;
    public String carBuyTime;
    public String obligeer;
    /**
     * allowGps, agreeMortgage and hasMortgage are plain strings as well; the class does not
     * restrict or interpret their values.
     */
    public String allowGps;
    public String carNumProvince;
    public String agreeMortgage;
    public String carNumCity;
    public String hasMortgage;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCoty() {
        return coty;
    }

    public void setCoty(String coty) {
        this.coty = coty;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getCarBuyTime() {
        return carBuyTime;
    }

    public void setCarBuyTime(String carBuyTime) {
        this.carBuyTime = carBuyTime;
    }

    public String getAllowGps() {
        return allowGps;
    }

    public void setAllowGps(String allowGps) {
        this.allowGps = allowGps;
    }

    public String getCarNumProvince() {
        return carNumProvince;
    }

    public void setCarNumProvince(String carNumProvince) {
        this.carNumProvince = carNumProvince;
    }

    public String getAgreeMortgage() {
        return agreeMortgage;
    }

    public void setAgreeMortgage(String agreeMortgage) {
        this.agreeMortgage = agreeMortgage;
    }

    public String getCarNumCity() {
        return carNumCity;
    }

    public void setCarNumCity(String carNumCity) {
        this.carNumCity = carNumCity;
    }

    public String getHasMortgage() {
        return hasMortgage;
    }

    public void setHasMortgage(String hasMortgage) {
        this.hasMortgage = hasMortgage;
    }

    public String getObligeer() {
        return obligeer;
    }

    public void setObligeer(String obligeer) {
        this.obligeer = obligeer;
    }
}
