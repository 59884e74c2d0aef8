#!/usr/bin/env bash
# Installs PostgreSQL (Debian's packages) when missing, starts it, and creates the program's database
# and user when missing, loading the schema and seed rows into a database it creates.
#   scripts/db.sh            the program's database "lordavex"
#   scripts/db.sh NAME fresh  drops NAME and creates it anew (the tests use "lordavex_test")
set -euo pipefail
cd "$(dirname "$0")/.."
DB="${1:-lordavex}"
MODE="${2:-}"
SQL=001_lordavex/src/main/resources/sql

if ! command -v pg_lsclusters >/dev/null 2>&1 || [ -z "$(ls /usr/lib/postgresql 2>/dev/null)" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql >/dev/null
fi
VERSION=$(ls /usr/lib/postgresql | sort -n | tail -n 1)
if ! pg_lsclusters -h | grep -q "^$VERSION main"; then
  pg_createcluster "$VERSION" main >/dev/null
fi
if ! pg_lsclusters -h | grep -q "^$VERSION main .* online"; then
  pg_ctlcluster "$VERSION" main start
fi

psql_admin() { (cd /tmp && su postgres -c "psql -v ON_ERROR_STOP=1 -q $*"); }

if [ -z "$(psql_admin "-tAc \"SELECT 1 FROM pg_roles WHERE rolname='lordavex'\"")" ]; then
  psql_admin "-c \"CREATE USER lordavex PASSWORD 'lordavex'\""
fi
if [ "$MODE" = fresh ]; then
  psql_admin "-c \"DROP DATABASE IF EXISTS $DB\"" 2>/dev/null
fi
if [ -z "$(psql_admin "-tAc \"SELECT 1 FROM pg_database WHERE datname='$DB'\"")" ]; then
  psql_admin "-c \"CREATE DATABASE $DB OWNER lordavex ENCODING 'UTF8' TEMPLATE template0\""
  PGPASSWORD=lordavex psql -v ON_ERROR_STOP=1 -q -o /dev/null -h localhost -U lordavex -d "$DB" -f "$SQL/schema.sql" -f "$SQL/seed.sql"
fi
