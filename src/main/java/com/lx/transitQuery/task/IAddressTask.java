/*
 * Abstract city lookup by coordinates, whose result wraps the city name and prints as that name.
 */
package com.lx.transitQuery.task;

/**
 * Looks up the city at a position.
 */
public abstract class IAddressTask {

	public abstract MLocation doGpsPost(double lat, double lng) throws Exception;

	public static class MLocation {
		public String city;

		public MLocation(String city) {
			this.city = city;
		}

		@Override
		public String toString() {
			return city;
		}
	}
}
