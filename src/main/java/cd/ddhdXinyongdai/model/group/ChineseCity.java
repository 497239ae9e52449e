/*
 * Holds a response code and a list of ItemCity entries as public fields with plain accessors. Its
 * toString also adds the getter results, the runtime class, the hash code and Object's default
 * string.
 */
package cd.ddhdXinyongdai.model.group;

import java.util.List;

public class ChineseCity {
public String res_code;
public List<ItemCity> item;
public String getRes_code() {
	return res_code;
}
public void setRes_code(String res_code) {
	this.res_code = res_code;
}
public List<ItemCity> getItem() {
	return item;
}
public void setItem(List<ItemCity> item) {
	this.item = item;
}
@Override
public String toString() {
	return "ChineseCity [res_code=" + res_code + ", item=" + item + ", getRes_code()=" + getRes_code() + ", getItem()="
			+ getItem() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()="
			+ super.toString() + "]";
}

}
