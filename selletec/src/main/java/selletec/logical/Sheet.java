/*
 * Holds a list of regions shared with the caller, a sheet name and a show mode. addRegion and
 * removeRegion change that list in place, while the getters hand out new lists.
 */
package selletec.logical;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of a spread's regions with the choice of which of them are shown: 0 all, 1 the
 * protected ones, 2 none.
 */
public class Sheet {

	private List<Region> regions;
	private Spread spread;
	private String sheetName;
	/**
	 * Starts at 0, all regions shown; the setter stores whatever int it is given.
	 */
	private int showRegion = 0;

	public Sheet(List<Region> regions, Spread spread) {
		// The list is kept, not copied, so a change made through either reference shows in both.
		this.regions = regions;
		this.spread = spread;
	}

	public void addRegion(Region region) {
		regions.add(region);
	}

	public void removeRegion(Region region) {
		// Removes only the first equal entry; a region not in the list leaves it unchanged.
		regions.remove(region);
	}

	public List<Region> getAllRegions() {
		return new ArrayList<Region>(regions);
	}

	public List<Region> getProtectedRegions() {
		List<Region> result = new ArrayList<Region>();
		for (Region region : regions) {
			if (region.getView().isProtected()) {
				result.add(region);
			}
		}
		return result;
	}

	public int getShowRegion() {
		return showRegion;
	}

	public void setShowRegion(int showRegion) {
		this.showRegion = showRegion;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public Spread getSpread() {
		return spread;
	}
}
