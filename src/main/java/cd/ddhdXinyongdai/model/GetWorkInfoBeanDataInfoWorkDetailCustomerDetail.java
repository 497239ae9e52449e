/*
 * Holds three customer detail values as Strings, each reachable as a public field or through its
 * getter and setter, with no checks.
 */
package cd.ddhdXinyongdai.model;

public class GetWorkInfoBeanDataInfoWorkDetailCustomerDetail {
	public String getLocalSb() {
		return localSb;
	}

	public void setLocalSb(String localSb) {
		this.localSb = localSb;
	}

	public String getLocalGjj() {
		return localGjj;
	}

	public void setLocalGjj(String localGjj) {
		this.localGjj = localGjj;
	}

	public String getShopOnline() {
		return shopOnline;
	}

	public void setShopOnline(String shopOnline) {
		this.shopOnline = shopOnline;
	}

	/**
	 * These fields are declared after their accessors and stay null until assigned.
	 */
	public String localSb;
	public String localGjj;
	public String shopOnline;

}
