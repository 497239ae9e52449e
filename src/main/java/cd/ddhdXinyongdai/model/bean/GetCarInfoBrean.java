package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.Common;

public class GetCarInfoBrean extends Common {
	public GetCarInfoBreanData data;

	/**
	 * @return the data
	 */
	public GetCarInfoBreanData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(GetCarInfoBreanData data) {
		this.data = data;
	}

	/**
	 * Output contains data only. GetCarInfoBreanData defines no toString, so data shows in
	 * Object's default class-and-hash form.
	 */
	@Override
	public String toString() {
		return "GetCarInfoBrean{" +
				"data=" + data +
				'}';
	}
}
