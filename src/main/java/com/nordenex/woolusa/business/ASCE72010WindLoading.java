package com.nordenex.woolusa.business;

import com.nordenex.woolusa.model.Project;

public class ASCE72010WindLoading {

	/*** "CLASS INSTANCES" or PROPERTIES ***/
	
	/**
	 * Exposure constants; rows are coefficients, columns are terrain categories.
	 */

	public static double[][] VBCD = {{7.0,9.5,11.5},
			{365.76,274.32,213.36},
			{1/7.0,1/9.5,1/11.5},
			{0.84,1.00,1.07},
			{0.25,0.15384615384615385,0.1111111111111111},
			{0.45,0.65,0.800},
			{0.3,0.2,0.15},
			{97.54,152.4,198.12},
			{1.0/3.0,0.20,0.125},
			{9.14,4.57,2.13},
			{0.57,0.85,1.03}};

	
	private double Azx_i;
	private double Azy_i;
	public double z_eq;
	private String[] arrLevels;

	/*
	 * direction is 0: x
	 * direction is 1: y
	 */
	public double[] Mn = {0.0, 0.0};
	public double[] Fs = {0.0, 0.0};
	public double[] ds = {0.0, 0.0};
	public double[] Mz = {0.0, 0.0};
	public double[] Mm = {0.0, 0.0};
	public double[] MR = {0.0, 0.0};

	public double[] Kh = {0.0, 0.0};
	public double[] qh = {0.0, 0.0};

	public double[] I_eq = {0.0, 0.0};
	public double[] L_eq = {0.0, 0.0};
	public double[] Vm_eq = {0.0, 0.0};
	public double[] VR_eq = {0.0, 0.0};

	public double[] Cpw = {0.0, 0.0};
	public double[] Cpl   = {0.0, 0.0};

	public double[] gR  = {0.0, 0.0};
	public double[] Q   = {0.0, 0.0};
	public double[] N1  = {0.0, 0.0};
	public double[] Gf  = {0.0, 0.0};
	
	public double[] Gm 	= {0.0, 0.0};
	public double[] GR 	= {0.0, 0.0};
	public double[] GB 	= {0.0, 0.0};
	public double[] R   = {0.0, 0.0};
	public double[] etah= {0.0, 0.0};
	public double[] etaB= {0.0, 0.0};
	public double[] etaL= {0.0, 0.0};
	public double[] Rh  = {0.0, 0.0};
	public double[] RB  = {0.0, 0.0};
	public double[] RL  = {0.0, 0.0};
	public double[] Rn  = {0.0, 0.0};

	public double[] B = {0.0, 0.0};     /* Upwind breadth of the building, projected perp. to the wind direction */
	public double[] L = {0.0, 0.0};		/* Along wind length of the building                                    */
											 
	public double[] eccQ = {0.0, 0.0};  /* Load based eccentricity in both directions                           */
	public double[] eccR = {0.0, 0.0};  /* Resonant eccentricity in both directions                             */
	public double[] ecc  = {0.0, 0.0};  /* Total eccentricity in both directions                                */

	public double gQ = 3.4;
	public double gv = 3.4;

	public double[][] FloorFm;
	public double[][] FloorFR;
	public double[][] FloorFB;
	public double[][] FloorFf;
	public double[][] FloorFs;
	public double[][] FloorFc;
	public double[][] FloorDs;
	public double[][] FloorDm;
	public double[][] FloorDf;
	public double[][] FloorMn;
	public double[][] FloorMz;
	public double[][] FloorMm;
	
	public double[] z_floor;
	private double[] z_middle;
	public double[] fs;
	public double mass;
	public double[] D2WR;
	public double Kd;
	
	private Project mProject;


	public ASCE72010WindLoading(Project p) {
		mProject = p;
		
		// Quirky DZ balancing.
		if(mProject.getBuildingOption() == 0) {
			mProject.setDz(mProject.getH() / mProject.getN());
			mProject.setH(mProject.getH());
		} else {
			mProject.setDz(mProject.getDz());
			mProject.setH( mProject.getDz() * mProject.getN());
		}
		
		// One row per floor, with columns for directions x (0) and y (1).
		FloorFm = new double[p.getN()][2];
		FloorFR = new double[p.getN()][2];
		FloorFB = new double[p.getN()][2];
		FloorFf = new double[p.getN()][2];
		FloorFs = new double[p.getN()][2];
		FloorFc = new double[p.getN()][2];
		FloorDs = new double[p.getN()][2];
		FloorDm = new double[p.getN()][2];
		FloorDf = new double[p.getN()][2];
		FloorMn = new double[p.getN()][2];
		FloorMz = new double[p.getN()][2];
		FloorMm = new double[p.getN()][2];
		
		z_floor = new double[mProject.getN()]; 
		z_middle = new double[mProject.getN()];
		fs = new double[]{ p.getFx(), p.getFy() };
        
		// Units 0 keeps inputs as they are (metric); units 1 converts feet to metres, and the
		// density conversion factor divides mass into kg.
		if(mProject.getUnits() == 0) {
			// B and L swap between the directions: wind along x (index 0) faces DY and travels
			// along DX.
			B = new double[]{ p.getDY(), p.getDX()};  		// Upwind breadth of the building, projected perp. to the wind direction 
			L = new double[]{ p.getDX(), p.getDY()};			// Along wind length of the building
			// The load-based eccentricity is fixed at 15% of the breadth; ER is a percentage of
			// it.
			eccQ= new double[]{p.getDY() * .15, p.getDX() * .15};   // Load based eccentricity in both directions 
			eccR= new double[]{p.getER() / 100 * p.getDY(), p.getER() / 100 * p.getDX()};     // Resonant eccentricity in both directions 
			mass = mProject.getDens() * mProject.getDz() * mProject.getDX() * mProject.getDY();
		} else {
			B = new double[]{ p.getDY() / 3.28084, p.getDX()/ 3.28084};  		// Upwind breadth of the building, projected perp. to the wind direction 
			L = new double[]{ p.getDX() / 3.28084, p.getDY()/ 3.28084};			// Along wind length of the building
			eccQ= new double[]{p.getDY() * .15 / 3.28084, p.getDX() * .15/ 3.28084};   // Load based eccentricity in both directions 
			eccR= new double[]{p.getER() / 100 * p.getDY() / 3.28084, p.getER() / 100 * p.getDX()/ 3.28084};     // Resonant eccentricity in both directions
			mass = mProject.getDens() / 0.06242796057617 * 
				mProject.getDz() / 3.28084 * mProject.getDX()/ 3.28084 * mProject.getDY()/ 3.28084;
		}
		
		// L/B drives the leeward Cp; a zero DX or DY gives Infinity or NaN.
		D2WR = new double[]{ L[0] / B[0], L[1] / B[1]};
		
		if(mProject.getKd() == 0) {
			Kd = 1.0D;
		} else {
			Kd = .85D;
		}
		
	}
	
	
	/**
	 * BuildTower must run first, because BlowWind reads z_eq, the areas and z_middle; each call
	 * adds into Mm, Mn, Mz and Fs, so calling it twice doubles them.
	 */
	public void calculate() {
		BuildTower();

		BlowWind(0);
		BlowWind(1);
	}
	
	/*** "METHODS" ***/
	/************************************************************************/
	/*                                                                      */
	/*      BUILD THE TOWER                                                 */
	/*                                                                      */
	/*      This function builds the tower model that is                    */
	/*      acted upon with the wind loads.                                 */
	/*                                                                      */
	/************************************************************************/
	private void BuildTower() {
		System.out.println("BuildTower...entered");

		Azx_i = mProject.getDX() * mProject.getDz();  // Area of each x interval 
		Azy_i = mProject.getDY() * mProject.getDz();  // Area of each y interval 
		z_eq  = 0.6D * mProject.getH();   		// Equivalent model height
		int i;

		// The metric values set above are overwritten here.
		if(mProject.getUnits() == 1) {
			Azx_i = mProject.getDX() / 3.28084 * 
					(mProject.getDz() / 3.28084);  // Area of each x interval 
			Azy_i = mProject.getDY() / 3.28084 * 
					(mProject.getDz() / 3.28084);  // Area of each y interval 
			z_eq  = 0.6D * mProject.getH() / 3.28084;   		// Equivalent model height
		}

		double[] z_fl = new double[mProject.getN()];
		double[] z_mi = new double[mProject.getN()];
		String[] arrL = new String[mProject.getN()];
		z_fl[0] = 0D;
		// z_mi holds storey mid-heights in metres; z_fl holds floor bases in input units,
		// unconverted.
		z_mi[0] = mProject.getDz() / 2D;
		
		if(mProject.getUnits() == 1) {
			z_mi[0] = (mProject.getDz() / 3.28084) / 2.0D;
		}	
		
		arrL[0] = "Level 1";
		// With N = 1 only Level 1 exists; N = 0 fails at index 0.
		for(i=1; i<mProject.getN(); i++) {
			z_fl[i] = z_fl[i - 1] + mProject.getDz();
			if(mProject.getUnits() == 0) {
				z_mi[i] = z_mi[i-1] + mProject.getDz();
			} else {
				z_mi[i] = z_mi[i-1] + mProject.getDz() / 3.28084;
			}
			arrL[i] = "Level " + Integer.toString(i+1);
		}
				
		z_floor = z_fl;
		z_middle = z_mi;
		arrLevels = arrL;
	}
	
	
	/************************************************************************/
	/*	                                                                */
	/*	   BLOW WIND                                                    */
	/*                                                                      */
	/*	   This function loads the tower model defined above               */
	/*	   with the loads produce by this wind direction.                  */
	/*                                                                      */
	/************************************************************************/

	/*	
	 * This function solves for the horizontal loads on the tower, base shear,
	 * and overturning moment, including the dynamic amplification of the
	 * wind loads.
	 */
	
	/*
	 * The intermediate and final values are stored in fields so that they
	 * can be read after the calculation.
	 */
	
	private void BlowWind(int direction) {
		System.out.println("BlowWind...entered");
		double Ai = 0.0D;
		double summers;
		
		/*	                                                                    */
		/*	   WIND LOADING                                                      */
		
		I_eq[direction] = VBCD[6][mProject.getTC_sel() [direction]]*Math.pow((10 / z_eq),(1D / 6D));	/* Iz = c*(10/z_eq)^(1/6) */	       
		L_eq[direction] = VBCD[7][mProject.getTC_sel() [direction]]*Math.pow((z_eq / 10D),VBCD[8][mProject.getTC_sel() [direction]]);
		
		Cpw[direction] = 0.8D; /* Windward Cp */
		Cpl[direction] = LeewardCp(D2WR[direction]); /* leeward Cp */
		
		if (mProject.getUnits() == 0){
			// Metric units
			Kh[direction] = Math.max(VBCD[10][mProject.getTC_sel()[direction]],
					2.01*Math.pow((mProject.getH() / VBCD[1][mProject.getTC_sel()[direction]]),
							(2D/VBCD[0][mProject.getTC_sel()[direction]])));
					
			qh[direction] = 0.613D*Kh[direction]*Kd*mProject.getKzt()*Math.pow(mProject.getV0(), 2D) / 1000D; //kPa
			Vm_eq[direction]= mProject.getV0() * VBCD[5][mProject.getTC_sel() [direction]]*Math.pow((z_eq / 10D),VBCD[4][mProject.getTC_sel() [direction]]);
			
			Q[direction] = Math.pow((1 / (1 + 0.63 * 
				Math.pow(((B[direction] + mProject.getH()) / L_eq[direction]),0.63))),0.5D);
			
			// In metres, so that it matches z_middle in both unit branches.
			summers = mProject.getH() / 3D;
			
		} else {
			// US customary input, converted to metric
			Kh[direction] = Math.max(VBCD[10][mProject.getTC_sel()[direction]],
					2.01 * Math.pow(
							(mProject.getH() / 3.28084 / VBCD[1][mProject.getTC_sel()[direction]]),
							(2D/VBCD[0][mProject.getTC_sel()[direction]])));
					
			qh[direction] = 0.613D*Kh[direction]*Kd*mProject.getKzt()*
					Math.pow((mProject.getV0() / 2.23694), 2D) / 1000D; //kPa
			
			Vm_eq[direction]= mProject.getV0() / 2.23694
					* VBCD[5][mProject.getTC_sel() [direction]]
					*Math.pow((z_eq / 10D),VBCD[4][mProject.getTC_sel() [direction]]);
			
			Q[direction] = Math.pow((1 / (1 + 0.63 * 
				Math.pow(((B[direction] + mProject.getH() / 3.28084)
						/ L_eq[direction]),0.63))),0.5D);
			
			summers = mProject.getH() / 3.28084 / 3D;
		}		

		// Wind along x loads the face spanning DY, so it uses the y-interval area; any other
		// direction value leaves Ai at 0.
		if(direction == 0)
			Ai = Azy_i;
		if(direction == 1)
			Ai = Azx_i;
		
		/*** Calculate Gust Factor ***/

		gR[direction] = Math.pow((2D * Math.log(3600D * fs[direction])),0.5D) + 0.577 / Math.pow((2D * Math.log(3600D * fs[direction])),0.5D);
		// The reduced frequency; Vm_eq must be non-zero.
		N1[direction] = fs[direction] * L_eq[direction] / Vm_eq[direction];
		R[direction] = ResonanceResponseFactor(B[direction], L[direction], Vm_eq[direction], fs[direction], N1[direction], direction); 
		// All four gust factors share the denominator 1 + 1.7*gv*I_eq and the 0.925 scale, so Gf,
		// Gm, GR and GB stay consistent.
		Gf[direction] = .925 * ((1 + 1.7 * I_eq[direction] * 
				Math.pow((Math.pow(gQ,2.0)*
						Math.pow(Q[direction],2.0) + 
						Math.pow(gR[direction],2.0)*
						Math.pow(R[direction],2.0)),.5)) / (1 + 
						1.7 * gv * I_eq[direction]));
		
		Gm[direction] = .925 / (1 + 1.7 * gv * I_eq[direction]);
		GR[direction] = .925 * (1.7 * I_eq[direction] * gR[direction] * R[direction] / 
				(1 + 1.7 * gv * I_eq[direction]));
		
		GB[direction] = .925 * (1.7 * I_eq[direction] * gQ * Q[direction] / 
				(1 + 1.7 * gv * (I_eq[direction])));
		
		// Combines load and resonant eccentricities weighted by their peak contributions; with R =
		// 0 it reduces to eccQ.
		ecc[direction] = (eccQ[direction] + 1.7 * I_eq[direction] * 
				Math.sqrt((Math.pow((gQ * Q[direction] * 
						eccQ[direction]), 2D)) + (Math.pow((gR[direction]
								* R[direction] * eccR[direction]), 2D)))) / (1 + 
								1.7 * I_eq[direction] * 
								Math.sqrt((Math.pow((gQ * Q[direction]), 2D)) + (Math.pow((gR[direction]
										* R[direction]), 2D))));
		

		// Uses the smaller frequency and the smaller breadth of both directions, not the ones for
		// this direction, so both calls give the same value.
		VR_eq[direction] = Vm_eq[direction] / 
			(Math.min(fs[0], fs[1]) * Math.min(B[0], B[1])); 
		
		double Pm = 0.0D;  // Model forces in N
		double Pf = 0.0D;  // Model forces in N
		double Ps = 0.0D;  // model forces in N
		double Ms = 0.0D;	
		
		/*	   FLOOR FORCES CALCULATION					*/

		double k = 1.0;

		// Calc model generalized forces, and mass of model
		double[] wjxthetaj = new double[mProject.getN()];
		double[] CMj = new double[mProject.getN()];

		for(int i=0; i<mProject.getN(); i++) { //Loop through stories
			// Kz is taken at the mid-height of each storey and can never fall below the VBCD[10]
			// floor value for the terrain category.
			double Kz=Math.max(VBCD[10][mProject.getTC_sel()[direction]],
					2.01*Math.pow((z_middle[i] / VBCD[1][mProject.getTC_sel()[direction]]),
							(2D/VBCD[0][mProject.getTC_sel()[direction]])));

			double qz;
			if (mProject.getUnits() == 0){
				// Ms adds the full storey mass times the mode shape squared; with k = 1, a floor
				// at mid-height adds 0.25*mass.
				Ms = Ms + this.mass * Math.pow((z_middle[i] / mProject.getH()), 2.0*k);
				qz = 0.613D * Kz * Kd * mProject.getKzt() * Math.pow(mProject.getV0(), 2D) / 1000D; //kPa
				// The storey weight of the mode shape; dividing by N makes it a fraction of a
				// uniform tower.
				wjxthetaj[i] = Math.pow((z_middle[i] / mProject.getH()), k) / mProject.getN(); 
			} else {
				Ms = Ms + this.mass * Math.pow((z_middle[i] / (mProject.getH() / 3.28084)), 2.0*k);
				qz = 0.613D * Kz * Kd * mProject.getKzt() 
						* Math.pow(mProject.getV0() / 2.23694
								, 2D) / 1000D; 

				wjxthetaj[i] = Math.pow((z_middle[i] / (mProject.getH() / 3.28084)), k) / mProject.getN(); 
			}		

			// Divides by summers (H/3, in metres) rather than a sum over floors; CMj times MR
			// times 1000 spreads the resonant moment back into floor forces.
			CMj[i] = wjxthetaj[i] / summers;

			// Windward pressure varies with the floor's own qz, while leeward suction uses qh at
			// roof height for every floor; since Cpl is negative, the subtraction adds the
			// suction.
			FloorFm[i][direction] = Gm[direction]*Ai*(Cpw[direction]*qz - qh[direction]*Cpl[direction]); //Force in kN
			FloorMm[i][direction] = FloorFm[i][direction] * z_middle[i] / 1000D; // Moment in kN-m

			Mm[direction] = Mm[direction] + FloorMm[i][direction];
			FloorFB[i][direction] = FloorFm[i][direction] * GB[direction] / Gm[direction];
		}

		MR[direction] = Mm[direction] * GR[direction] / Gm[direction];

		for(int i=0; i < mProject.getN(); i++) {
			// MR is in kN-m, so multiplying by 1000 and dividing by the metre heights in CMj gives
			// kN.
			FloorFR[i][direction] = CMj[i] * MR[direction] * 1000D; // Force in kN 

			// The background and resonant parts add as the square root of their squares; the mean
			// part is then added linearly.
			FloorFf[i][direction] = Math.pow((Math.pow(FloorFR[i][direction],2D) + Math.pow(FloorFB[i][direction],2D)),0.5D);
			FloorFs[i][direction] = FloorFf[i][direction] + FloorFm[i][direction]; // Force in kN at each floor
			FloorMn[i][direction] = FloorFs[i][direction] * z_middle[i] / 1000D; // Moment in kN-m at each floor

			FloorMz[i][direction] = FloorFs[i][direction] * ecc[direction]; 

			Mn[direction] = Mn[direction] + FloorMn[i][direction]; // Total Moment for this direction 
			// Mz and Fs are summed divided by 1000 while Mn is not, so the three totals do not
			// share one scale.
			Mz[direction] = Mz[direction] + FloorMz[i][direction] / 1000D;  
			Fs[direction] = Fs[direction] + FloorFs[i][direction] / 1000D; 
			// Calculate Model loading to reverse out disp. in this direction
			if (mProject.getUnits() == 0){
				Pm = Pm + FloorFm[i][direction] * 1000D * Math.pow((z_middle[i] / mProject.getH()),k); // Sum up model forces N.
				Pf = Pf + FloorFf[i][direction] * 1000D * Math.pow((z_middle[i] / mProject.getH()),k);
				Ps = Ps + FloorFs[i][direction] * 1000D * Math.pow((z_middle[i] / mProject.getH()),k);
			} else {
				Pm = Pm + (FloorFm[i][direction] * 1000D * 
						Math.pow((z_middle[i] / (mProject.getH() / 3.28084)), k));
				Pf = Pf + (FloorFf[i][direction] * 1000D * 
						Math.pow((z_middle[i] / (mProject.getH() / 3.28084)), k));
				
				Ps = Ps + (FloorFs[i][direction] * 1000D * 
						Math.pow((z_middle[i] / (mProject.getH() / 3.28084)), k));
			}
		}

		// Generalized stiffness from generalized mass and frequency: Ks = Ms*(2*pi*f)^2, e.g. Ms =
		// 1e6 and f = 0.2 Hz gives about 1.58e6.
		double Ks = Ms * Math.pow((2D * Math.PI * fs[direction]),2D);
		double Um = Pm / Ks;  // Displacement
		double Uf = Pf / Ks;
		double Us = Ps / Ks;
		// Calculate floor deflections and cumulative shears.
		for(int i=0; i<mProject.getN(); i++) {
			if (mProject.getUnits() == 0){
				// The top displacement is scaled by the linear mode shape (k = 1) and multiplied
				// by 100 to turn metres into centimetres.
				FloorDm[i][direction] = Math.pow(z_middle[i] / mProject.getH(), k) * Um * 100D;
				FloorDf[i][direction] = Math.pow(z_middle[i] / mProject.getH(), k) * Uf * 100D;
				FloorDs[i][direction] = Math.pow(z_middle[i] / mProject.getH(), k) * Us * 100D;
			} else {
				FloorDm[i][direction] = Math.pow(z_middle[i] / 
						(mProject.getH() / 3.28084), k) * Um  * 100D;
				FloorDf[i][direction] = Math.pow(z_middle[i] / 
						(mProject.getH() / 3.28084), k) * Uf * 100D;
				FloorDs[i][direction] = Math.pow(z_middle[i] / 
						(mProject.getH() / 3.28084), k) * Us * 100D;
			}
			if(i==0) {
				FloorFc[mProject.getN() - 1 - i][direction] = FloorFs[mProject.getN() - 1 - i][direction];
			}else {
				// Walks floors from the top down, so FloorFc[j] is the cumulative shear at and
				// above floor j; the top floor (i==0) has nothing above it, and every other floor
				// adds the already filled value of the floor above.
				FloorFc[mProject.getN() - 1 - i][direction] = FloorFs[mProject.getN() - 1 - i][direction] + FloorFc[mProject.getN() - i][direction];
			}
		}
		
		// Only valid after the loop above has filled FloorDs; for units == 1 it is read before the
		// conversion to inches below, so ds stays in cm.
		ds[direction] = FloorDs[mProject.getN()-1][direction];  // Top displacement cm
		
		// The conversion runs after all totals and ds have been formed, so Mn, Mz, Fs, ds,
		// FloorFR, FloorFB, FloorMn and FloorMm remain metric.
		if(mProject.getUnits() == 1){
			// store results in US customary units
			for(int i=0; i<mProject.getN(); i++){
				FloorFc[i][direction] = FloorFc[i][direction] * 0.224808943;
				FloorFs[i][direction] = FloorFs[i][direction] * 0.224808943;
				FloorFm[i][direction] = FloorFm[i][direction] * 0.224808943;
				FloorDm[i][direction] = FloorDm[i][direction] * 0.393701;
				FloorDf[i][direction] = FloorDf[i][direction] * 0.393701;
				FloorDs[i][direction] = FloorDs[i][direction] * 0.393701;
				FloorFf[i][direction] = FloorFf[i][direction] * 0.224808943;
				FloorMz[i][direction] = FloorMz[i][direction] * 0.7375610331755;
			}
		}
    }
	
	/**
	 * Piecewise-linear in L/B: 1.5 gives -0.4 and 3 gives -0.25; NaN falls to -0.2.
	 */
	private double LeewardCp(double LB) { 
		// Leeward Cp coeficient of pressure equations
		System.out.println("LeewardCp...entered");			
		double Cpl; 
		if(LB <= 1.0D) {
			// Constant for L/B <= 1
			Cpl = -.5D;
		} else if(LB < 2.0D && LB > 1.0D) {
			// Linear interpolation for 1 < L/B < 2
			Cpl = -.5D + (LB - 1.0D) * .2D ; 
		} else if(LB == 2.0D) {
			// Value for L/B = 2
			Cpl = -.3D;
		} else if(LB < 4.0D && LB > 2.0D) {
			// Linear interpolation for L/B > 2 & L/B < 4
			Cpl = -.3D + (LB - 2.0D) * (.3D - .2D) / 2.0D;
		} else { 
			// Constant for L/B >= 4
			Cpl = -.2D;
		}
		return Cpl; 
	}

	/**
	 * The fr argument is the reduced frequency N1; damping is read as a percentage, so 1 means
	 * 0.01, and 0 makes rrf infinite.
	 */
	private double ResonanceResponseFactor(double B, double L, double V, double f, double fr, int direction) {
		// This function solves for the resonance response factor
		// B -  breadth or depth of the structure and f-freq
		// V - mean wind speed at the equivalent height of the structure
		System.out.println("ResonanceResponseFactor...entered");
		double rrf;
		// Rn is largest near fr = 0.1 and falls off at both ends.
		Rn[direction] = 7.47D * fr / (Math.pow((1 + 10.3D * fr), (5.0D / 3.0D)));
		
		etah[direction] = 4.6D * f * mProject.getH() / V;
		if(mProject.getUnits() == 1)
			etah[direction] = 4.6D * f * mProject.getH() / 3.28084 / V;
		
		etaB[direction] = 4.6D * f * B / V;
		etaL[direction] = 15.4D * f * L / V;
		Rh[direction] = nThingy(etah[direction]);
		RB[direction] = nThingy(etaB[direction]);
		RL[direction] = nThingy(etaL[direction]);	
		
		rrf = Math.pow(((1 / (mProject.getDamp() / 100D)) * Rn[direction] * 
				Rh[direction] * RB[direction] *
				(.53D + .47D * RL[direction])),.5D);
		return rrf;
	}

	/**
	 * Returns 1 for n <= 0, which is also the limit as n approaches 0; for n = 1 this gives 1 -
	 * (1-e^-2)/2, about 0.568.
	 */
	private double nThingy(double n) {
		double r;
		System.out.println("nThingy...entered");
		if(n > 0.0D) {
			r = (1.0D / n - ((1.0D - Math.exp(-2D * n)) / (2D * Math.pow(n, 2D))));
		} else {
			r = 1.0D;
		}
		return r;
	}

	public Project getmProject() {
		return mProject;
	}


	public void setmProject(Project mProject) {
		this.mProject = mProject;
	}
	

}
