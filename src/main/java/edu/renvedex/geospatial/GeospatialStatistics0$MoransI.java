package edu.renvedex.geospatial;

class MoransI {
}
