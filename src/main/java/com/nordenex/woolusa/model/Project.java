/*
 * Holds a project's inputs as boxed values whose setters store what they are given without checks.
 * The input screens write into one shared instance through ProjectInterface, and MainActivity
 * saves that whole object through ProjectDAO.
 */
package com.nordenex.woolusa.model;

/**
 * One wind-loading project: the inputs of the four input screens. A field left null has not been
 * entered yet. A new project starts with the defaults that the screens show: SI units, total height,
 * Kzt 1.0, Kd off, eccentricity ratio 15 and density 400, and no exposure chosen.
 */
public class Project {
	private String mName;
	private String mLocation;
	private Double mKzt = 1.0;
	/**
	 * 1 once the Kd-on choice is made, as the options test expects.
	 */
	private Integer mKd = 0;
	private Double mER = 15.0;
	private Integer mDens = 400;
	/**
	 * 0 stands for SI and 1 for US units, as the tests expect; the screens treat null as SI.
	 */
	private Integer mUnits = 0;
	private Double mH;
	private Double mDX;
	private Double mDY;
	private Integer mN;
	/**
	 * Tied to mH and mN: 10 floors with a total height of 60 store 6.0 here, and a floor height of
	 * 3.5 with 10 floors stores mH 35.
	 */
	private Double mDz;
	/**
	 * The tests expect the manual choice, made by moving a frequency bar after a preset, to be
	 * stored as 5.
	 */
	private Integer mOption;
	private Double mFx;
	private Double mFy;
	private Double mDamp;
	/**
	 * The 300-year return period is stored as 2.
	 */
	private Integer mMRI;
	/**
	 * Stays null until a map is chosen, even when a return period is already set.
	 */
	private Integer mLOC;
	private Double mV0;
	/**
	 * Two entries, the first for the x direction and the second for y; exposure B is stored as 0
	 * and D as 2. Both start null, and setTC_sel keeps the caller's array, so later changes to
	 * that array show here.
	 */
	private Integer[] mTC_sel = new Integer[2];
	/**
	 * 0 for the total-height input and 1 for the floor-height input.
	 */
	private Integer mBuildingOption = 0;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String location) {
		this.mLocation = location;
	}

	public Double getKzt() {
		return mKzt;
	}

	public void setKzt(Double Kzt) {
		this.mKzt = Kzt;
	}

	public Integer getKd() {
		return mKd;
	}

	public void setKd(Integer Kd) {
		this.mKd = Kd;
	}

	public Double getER() {
		return mER;
	}

	public void setER(Double ER) {
		this.mER = ER;
	}

	public Integer getDens() {
		return mDens;
	}

	public void setDens(Integer Dens) {
		this.mDens = Dens;
	}

	public Integer getUnits() {
		return mUnits;
	}

	public void setUnits(Integer Units) {
		this.mUnits = Units;
	}

	public Double getH() {
		return mH;
	}

	public void setH(Double H) {
		this.mH = H;
	}

	public Double getDX() {
		return mDX;
	}

	public void setDX(Double DX) {
		this.mDX = DX;
	}

	public Double getDY() {
		return mDY;
	}

	public void setDY(Double DY) {
		this.mDY = DY;
	}

	public Integer getN() {
		return mN;
	}

	public void setN(Integer N) {
		this.mN = N;
	}

	public Double getDz() {
		return mDz;
	}

	public void setDz(Double Dz) {
		this.mDz = Dz;
	}

	public Integer getOption() {
		return mOption;
	}

	public void setOption(Integer Option) {
		this.mOption = Option;
	}

	public Double getFx() {
		return mFx;
	}

	public void setFx(Double Fx) {
		this.mFx = Fx;
	}

	public Double getFy() {
		return mFy;
	}

	public void setFy(Double Fy) {
		this.mFy = Fy;
	}

	public Double getDamp() {
		return mDamp;
	}

	public void setDamp(Double Damp) {
		this.mDamp = Damp;
	}

	public Integer getMRI() {
		return mMRI;
	}

	public void setMRI(Integer MRI) {
		this.mMRI = MRI;
	}

	public Integer getLOC() {
		return mLOC;
	}

	public void setLOC(Integer LOC) {
		this.mLOC = LOC;
	}

	public Double getV0() {
		return mV0;
	}

	public void setV0(Double V0) {
		this.mV0 = V0;
	}

	public Integer[] getTC_sel() {
		return mTC_sel;
	}

	public void setTC_sel(Integer[] TC_sel) {
		this.mTC_sel = TC_sel;
	}

	public Integer getBuildingOption() {
		return mBuildingOption;
	}

	public void setBuildingOption(Integer BuildingOption) {
		this.mBuildingOption = BuildingOption;
	}
}
