/*
 * Holds two image path strings for one scheme entry, with accessors and a toString for logging.
 */
package cd.ddhdXinyongdai.model;

public class LoanUserOtherThirdSchemeList {
	/**
	 * schemeUrl : /upLoanPicture/loanApplyCarHouse/caImg20160603201937095.jpg
	 * schemePic : /upLoanPicture/loanApplyCarHouse/caImg20160603201937095.jpg
	 */

	public String schemeUrl;

	/**
	 * In the sample block both fields carry the same value, a path beginning with /, and each
	 * field is stored independently of the other.
	 */
	public String schemePic;

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}

	public String getSchemePic() {
		return schemePic;
	}

	public void setSchemePic(String schemePic) {
		this.schemePic = schemePic;
	}

	/**
	 * Quotes both values, so a missing path shows as schemeUrl='null'.
	 */
	@Override
	public String toString() {
		return "LoanUserOtherThirdSchemeList{" +
				"schemeUrl='" + schemeUrl + '\'' +
				", schemePic='" + schemePic + '\'' +
				'}';
	}
}
